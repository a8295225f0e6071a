package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds operators by number prefix in the operator data that ships in the assets, one CSV row per
 * prefix: prefix, operator, state, area, icon index, latitude, longitude.
 */
public class OperatorLookup {
    private static final String DATA_FILE = "operators.csv";
    private final Context context;

    public OperatorLookup(Context context) {
        this.context = context;
    }

    /**
     * The rows whose prefix equals the given one, in file order; an empty list when there are
     * none.
     */
    public List<OperatorInfo> findByPrefix(String prefix) throws IOException {
        List<OperatorInfo> operators = new ArrayList<>();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cells = line.split(",");
                if (cells.length == 7 && cells[0].equals(prefix)) {
                    operators.add(new OperatorInfo(cells[1], cells[2], cells[3],
                            Integer.parseInt(cells[4]), cells[5], cells[6]));
                }
            }
        } finally {
            reader.close();
        }
        return operators;
    }
}
