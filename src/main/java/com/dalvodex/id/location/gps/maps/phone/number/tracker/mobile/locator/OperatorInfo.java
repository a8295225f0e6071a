package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

/**
 * One row of the operator data: who runs a number prefix and where. The icon index points into
 * the screens' operator logo arrays, where 0 is the invalid logo. Coordinates stay strings, as
 * the screens parse them.
 */
public class OperatorInfo {
    private final String operatorName;
    private final String stateName;
    private final String area;
    private final int iconIndex;
    private final String latitude;
    private final String longitude;

    public OperatorInfo(String operatorName, String stateName, String area, int iconIndex,
                        String latitude, String longitude) {
        this.operatorName = operatorName;
        this.stateName = stateName;
        this.area = area;
        this.iconIndex = iconIndex;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getArea() {
        return area;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
