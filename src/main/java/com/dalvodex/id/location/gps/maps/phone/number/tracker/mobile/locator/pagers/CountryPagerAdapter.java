/*
 * Supplies two list pages to a ViewPager, with the titles and page count both taken from TITLES.
 * getItem makes a new fragment that holds only its page index. The fragment fills its own list
 * from that index when its activity is created. Page 0 gets ISD codes from the country picker's
 * English master list, and any other page gets STD codes from a string array resource.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.pagers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.R;
import com.hbb20.CCPCountry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two pages of dialing codes: every country's ISD code, from the country picker's own list, and
 * Indian cities' STD codes.
 */
public class CountryPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"ISD Codes", "STD Codes"};

    public CountryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        CodesFragment fragment = new CodesFragment();
        Bundle args = new Bundle();
        // The index goes in the arguments bundle so that it survives when the system recreates the
        // fragment.
        args.putInt("page", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    public static class CodesFragment extends ListFragment {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            List<String> codes = new ArrayList<>();
            if (getArguments().getInt("page") == 0) {
                for (CCPCountry country : CCPCountry.getLibraryMasterCountriesEnglish()) {
                    // Each row reads the name, two spaces, then the code after a plus sign. For
                    // example, a code of 91 gives "India  +91".
                    codes.add(country.getName() + "  +" + country.getPhoneCode());
                }
            } else {
                codes.addAll(Arrays.asList(getResources().getStringArray(R.array.std_codes)));
            }
            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, codes));
        }
    }
}
