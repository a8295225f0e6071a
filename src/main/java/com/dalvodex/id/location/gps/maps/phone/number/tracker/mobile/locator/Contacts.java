/*
 * Shows the device's contacts in a list, tagging each row with a telecom operator, state and icon
 * found from the number's leading digits, and surrounds that list with native ad rows,
 * interstitial ads and a banner ad. onCreate sets up the ads and listeners, then starts
 * LoadContactsTask either directly or after the READ_CONTACTS permission flow. The task's
 * background step fills the static contactList through loadContacts, and its UI step installs the
 * adapters and a 60-second ad refresh timer. Taps and long presses map list positions past the ad
 * rows into the static selectedPosition, which the context menu then uses to call, message or
 * block that contact. Pressing back shows a promotion dialog before moving on to FirstPage.
 */
package com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvodex.id.location.gps.maps.phone.number.tracker.mobile.locator.ads.NativeAdListAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Contacts extends AppCompatActivity
{
	public Context context;
	ProgressDialog progressDialog;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String displayName;
	ListView logList;
	BlockedNumberStore blockStore;
	TextView infoText;
	/**
	 * Index into contactList of the row last tapped or long-pressed, already adjusted for the
	 * interleaved ad rows; being static, it is shared by every instance of the class.
	 */
	static int selectedPosition;
	String contactName;
	String contactNumber;
	List<String> permissionsToRequest;
	List<String> missingPermissions;
	/**
	 * Rows built by loadContacts, one HashMap per contact with the keys name, no, operator, state
	 * and icon; it is static and is cleared at the start of each load, so a reload replaces the
	 * rows rather than appending to them.
	 */
	static ArrayList<HashMap<String, Object>> contactList = new ArrayList<HashMap<String, Object>>();
	private ContactsAdapter contactsAdapter;
	NativeAdListAdapter adsListAdapter;
	boolean photoAppInstalled = false;
	boolean gpsAppInstalled;
	boolean colorAppInstalled = false;
	boolean locatorAppInstalled = false;
	Dialog offlineAdDialog;
	ImageView offlineAdImage;
	ImageView offlineAdClose;
	/**
	 * Scratch values for the contact being processed in loadContacts: digits is the number with
	 * every non-digit removed, and operatorPrefix is the slice of it passed to the operator
	 * lookup.
	 */
	String operatorPrefix , digits;
	List<OperatorInfo> operators ;
	Boolean adShown = false , dialogShown = false;
	/**
	 * Reset to true for each contact; set to false when the number is too short or slicing it
	 * throws, which sends the row to the "Number not found." entries.
	 */
	Boolean numberValid = true;
	Cursor phoneCursor;
	Timer refreshTimer;
	int retryCount = 0;
	private com.facebook.ads.InterstitialAd fbInterstitialAd;
	private InterstitialAd interstitialAd;
	private InterstitialAd backupInterstitialAd;
	AdView bannerAd;
	com.facebook.ads.AdView fbBannerAd;
	Cursor contactsCursor;
	private ShareActionProvider shareProvider;
	static int columnCount = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	     setContentView(R.layout.activity_call_logs);
		 gpsAppInstalled = isPackageInstalled("com.gps.routfinder.maps.navigation.directions.free.app");
		 MobileAds.initialize (this, "YOUR_ADMOB_APP_ID");
		 // The primary interstitial starts loading as soon as the activity starts, so it can be
		 // ready by the first row tap; any failure while creating it is swallowed.
		 try {
			 interstitialAd = new InterstitialAd(this);
			 backupInterstitialAd = new InterstitialAd (this);
			 interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
			 AdRequest adRequest = new AdRequest.Builder().build();
			 interstitialAd.loadAd(adRequest);
		 } catch (Exception e){ }

		// When the primary interstitial fails, the backup unit is configured and loaded. The
		// backup reloads itself after failing or closing, and the primary reloads after being
		// closed, so the tap handler can show whichever one is loaded.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				/*Load Backup AdMob intent here*/
				try {
					backupInterstitialAd.setAdUnitId("YOUR_ADMOB_BACKUP_INTERSTITIAL_AD_UNIT_ID");
					AdRequest adRequest1 = new AdRequest.Builder().build();
					backupInterstitialAd.loadAd(adRequest1);
				}catch (Exception er){}

				// The backup listener is attached here, after its loadAd call, so it is in place
				// only once the primary has failed at least once.
				backupInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdFailedToLoad(int i) {
						super.onAdFailedToLoad(i);
						// A failed backup request is retried straight away with a fresh AdRequest.
						AdRequest adRequest2 = new AdRequest.Builder().build();
						backupInterstitialAd.loadAd(adRequest2);

					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						AdRequest adRequest3 = new AdRequest.Builder().build();
						backupInterstitialAd.loadAd(adRequest3);
					}
				});
			}

			@Override
			public void onAdClosed() {
				// A new request is made on close, so an interstitial can be loaded again for the
				// next row tap.
				AdRequest adRequest2 = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest2);
			}
		});
		/*
		 * Context used to create the ListView of data
		 */
		 
		try {
		// The application context is kept for the adapters and OperatorLookup, while dialogs use
		// Contacts.this because they need an activity window.
		context = getApplicationContext();
		prefs =  PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		/*
		 * UI Binding Start
		 */
		infoText = (TextView)findViewById(R.id.info);
		logList = (ListView)findViewById(R.id.log_list);
		// The block-list store is opened here and closed in onDestroy; the "Add to Block list"
		// context item writes through it.
		blockStore = new BlockedNumberStore(this);
		blockStore.open();
		registerForContextMenu(logList);

		// From API 23 (M), contacts access is a runtime permission, so the load goes through the
		// permission check; older releases load at once.
		if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			loadContactsWithPermissions();
		} else {
			try {
				new LoadContactsTask().execute();
			} catch (Exception es) {

			}
		}



		try {
			// A 50dp banner from com.facebook.ads is added to the bottom of the fb_adds layout; if
			// creating it throws or it reports an error, the AdMob banner in adView is loaded
			// instead.
			fbBannerAd = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID",AdSize.BANNER_HEIGHT_50);
			RelativeLayout bannerLayout = (RelativeLayout)findViewById(R.id.fb_adds);
			RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bannerLayout.addView(fbBannerAd , adViewParams);
			fbBannerAd.setAdListener(new com.facebook.ads.AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					try {
						bannerAd = (AdView) findViewById(R.id.adView);
						AdRequest adRequest = new AdRequest.Builder().build();
						bannerAd.loadAd(adRequest);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onAdLoaded(Ad ad) {

				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});
			fbBannerAd.loadAd();
		} catch (Exception e){
			e.printStackTrace();
			try {
				bannerAd = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				bannerAd.loadAd(adRequest);
			} catch(Exception e1){
				e1.printStackTrace();
			}
		}

		logList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long-click unconsumed, so the registered context menu
				// still opens. The position is mapped past the native ad rows, as for a tap.
				selectedPosition = adsListAdapter.getPositionCalculator().getOriginalPosition(position, adsListAdapter.getFetchedAdCount(), adsListAdapter.getAdapter().getCount());
				return false;
			}
		});

		logList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				try {
					logList.getItemAtPosition(position);
					// getOriginalPosition receives the number of ads fetched so far and the
					// contact count, so the index matches the rows the list showed at tap time.
					selectedPosition = adsListAdapter.getPositionCalculator().getOriginalPosition(position, adsListAdapter.getFetchedAdCount(), adsListAdapter.getAdapter().getCount());
					Intent locationScreen = new Intent(getApplicationContext() , ContactsCallActivity.class);
					startActivity(locationScreen);
					// The interstitial is requested after the next screen has been started; the
					// primary is preferred, and the backup is used only when the primary is not
					// loaded.
					try {
						if (interstitialAd.isLoaded()) {
							showInterstitial();
						} else if (backupInterstitialAd.isLoaded()) {
							showBackupInterstitial();
						}
					}catch (Exception e){
						e.printStackTrace();
					}


				}catch (Exception e){

				}
			}
		});
		}catch (Exception e){}
	}
	/**
	 * Helper method to initiate permissions.
	 */
	private void loadContactsWithPermissions() {
		// Both lists are rebuilt on each call: permissionsToRequest holds every denied permission
		// to pass to the system request, and missingPermissions holds readable names whose count
		// onRequestPermissionsResult compares with the grant results.
		missingPermissions = new ArrayList<>();
		permissionsToRequest = new ArrayList<>();
		// Check for permissions
		if (!addPermissionIfDenied(permissionsToRequest, Manifest.permission.READ_CONTACTS)) {
			missingPermissions.add("READ_CONTACTS");
		}
		// Any denied permission shows the explanation dialog first; the system request itself is
		// made from that dialog's Allow button with request code 1.
		if (permissionsToRequest.size() > 0) {
			showPermissionDialog();
		} else {
			// Otherwise, permission is granted - initialise the list contents
			try {
				new LoadContactsTask().execute();
			} catch (Exception es) {

			}
		}
	}
	/**
	 * Helper method to pass the permission if not denied.
	 */
	private boolean addPermissionIfDenied(List<String> permissionsRequired, String permission) {
		// Adds the permission to the list whenever it is not granted, and returns false only when
		// it is denied and the system says no rationale is to be shown; a granted permission, or a
		// denied one that expects a rationale, returns true.
		if (ContextCompat.checkSelfPermission(this, permission)
				!= PackageManager.PERMISSION_GRANTED) {
			permissionsRequired.add(permission);
			// Check for rationale
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Only the contacts request uses code 1; the CALL_PHONE request in checkCallPermission
			// uses 2, so its answer does not reload the list.
			case 1: {
				// Grants are counted only when the result array is as long as missingPermissions,
				// so a cancelled request leaves the count at 0.
				int numPermissionsGranted = 0;
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length == missingPermissions.size()) {
					for (int i = 0; i < missingPermissions.size(); i++) {
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							numPermissionsGranted++;
						}
					}
				}
				// With READ_CONTACTS missing, a single PERMISSION_GRANTED result gives 1 == 1 and
				// the list loads; a denial gives 0 != 1 and nothing is loaded.
				if (numPermissionsGranted == missingPermissions.size()) {
					try {
						new LoadContactsTask().execute();
					} catch (Exception es) {

					}
				}
			}
		}
	}

	/* Create the menu with the ShareActionProvider item */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The share action is wired to a fixed plain-text message when the menu is built, so it
		// needs no later update.
		getMenuInflater().inflate(R.menu.menushare, menu);
		MenuItem share = menu.findItem(R.id.menu_share);
		shareProvider = (ShareActionProvider)MenuItemCompat.getActionProvider(share);
		shareProvider.setShareIntent(createShareIntent());
		return true;
	}

	/* Create an ACTION_SEND Intent */
	private Intent createShareIntent() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "GPS ROUTE FINDER");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Please Download GPS ROUTE FINDER App from Google Play: https://play.google.com/store/apps/details?id=com.gps.routfinder.maps.navigation.directions.free.app");
		return shareIntent;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items open a web page with ACTION_VIEW; if no app can handle it, the exception is
		// swallowed and the item still counts as handled.
		switch (item.getItemId()) {
			case R.id.likeus:
				try {
					Intent faceBookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.facebook.com/SampleStudio")));
					startActivity(faceBookIntent);
				}catch (Exception e){}
				return  true;
			case R.id.aboutus:
				try {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.samplestudio.example")));
					startActivity(browserIntent);
				}catch (Exception e){}
				return  true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}



	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Select");
		// All three items use the list's view id as their itemId, so onContextItemSelected tells
		// them apart by title.
		menu.add(0, v.getId(), 0, "Call"); //groupId, itemId, order, title
		menu.add(0, v.getId(), 0, "Message");
		menu.add(0, v.getId(), 0, "Add to Block list");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The row is read through the selectedPosition stored by the long-click listener, which
		// runs before the menu opens.
		contactName = contactList.get(selectedPosition).get("name").toString();
		contactNumber = contactList.get(selectedPosition).get("no").toString();
		if(item.getTitle()=="Call"){
			// When CALL_PHONE is not yet granted, checkCallPermission asks for it and returns
			// false, so no call is placed this time and Call has to be chosen again after
			// granting.
			if (checkCallPermission()) {
				callNumber();
			}
		}else if(item.getTitle()=="Message"){
			try {
				// The SMS intent carries the number as address and an empty body, which opens a
				// blank message to this contact.
				Intent sentIntent = new Intent(Intent.ACTION_VIEW);
				sentIntent.putExtra("sms_body", "");
				sentIntent.putExtra("address", contactNumber);
				sentIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sentIntent);
			}catch (Exception e){

			}
		}else if(item.getTitle()=="Add to Block list"){
			try {
				// When the stored name equals the number, the entry is saved under the name
				// "Unknown".
				if (contactName.equals(contactNumber)){
					contactName = "Unknown";
				}
				blockStore.addToBlockList(contactName,contactNumber);
				Toast.makeText(getApplicationContext(), "Contact added to Blocklist.", Toast.LENGTH_LONG).show();
			}catch (Exception e){

			}
		} else {
			// Returning false leaves any item other than the three above to normal processing.
			return false;
		}
		return true;
	}

	private void  loadContacts (){

		try {
			String contactId = "";
			// Icon table indexed by OperatorInfo.getIconIndex(); index 0 is the fallback icon used
			// whenever no operator is found.
			Integer operatorIcons[] = {R.drawable.invalid, R.drawable.aircel, R.drawable.airtel, R.drawable.bsnlcdma,
					R.drawable.bsnlgsm, R.drawable.datacom, R.drawable.mtnldolphin, R.drawable.etisalatindia,
					R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma,
					R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
					R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo,
					R.drawable.tataindicom, R.drawable.uninor, R.drawable.virginmobilecdma,
					R.drawable.virginmobilegsm, R.drawable.vodafone, R.drawable.videoconmobile, R.drawable.reliancejio};


			// Queries every contact with all columns; only contacts whose HAS_PHONE_NUMBER is "1"
			// get a row.
			contactsCursor = getApplicationContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					null, null, null, null);
			while (contactsCursor.moveToNext()) {
				contactId = contactsCursor.getString(contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
				String hasPhone = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				if (hasPhone.equalsIgnoreCase("1")) {
					// Fetches the phone rows for this contact id and reads only the first number
					// from the data1 column, keeping its digits; for example "+91 98765-43210"
					// becomes "919876543210".
					phoneCursor = getApplicationContext().getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
					phoneCursor.moveToFirst();
					try {
						digits = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
						digits = digits.replaceAll("[^0-9]", "");
					} catch (Exception e) {
					}
					phoneCursor.close();

					try {
						displayName = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					} catch (Exception e) {

					}
					numberValid = true;
					HashMap<String, Object> map = new HashMap<String, Object>();
					try {
						// Numbers of 4 digits or fewer are not sliced and are marked invalid.
						if (digits.length() > 0 && digits.length() > 4) {
							// The checks run in order and the first match wins. "919876543210" is
							// longer than 10 and starts with 91, giving "9876"; "09876543210"
							// starts with 0, giving "9876"; "15551234567" starts with 1, giving
							// "555"; "9876543210" falls through to its first four digits, "9876".
							try {
								if (digits.contains("+91")) {
									operatorPrefix = digits.substring(3, 7);
								} else if (digits.contains("+1")) {
									operatorPrefix = digits.substring(2, 5);
								} else if (digits.contains("+001")) {
									operatorPrefix = digits.substring(4, 7);
								} else if (digits.length() > 10 && digits.substring(0, 2).contains("91")) {
									operatorPrefix = digits.substring(2, 6);
								} else if (digits.substring(0, 1).contains("1")) {
									operatorPrefix = digits.substring(1, 4);
								} else if (digits.substring(0, 3).contains("001")) {
									operatorPrefix = digits.substring(3, 6);
								} else if (digits.substring(0, 1).contains("0")) {
									operatorPrefix = digits.substring(1, 5);
								} else if (digits.substring(0, 1).contains("+")) {
									operatorPrefix = digits.substring(1, 5);
								} else {
									operatorPrefix = digits.substring(0, 4);
								}
							} catch (Exception e) {
								numberValid = false;
							}
						} else {
							numberValid = false;
						}
						if (numberValid) {
							try {
								// look up the operator and state for the number prefix
								OperatorLookup opInfo = new OperatorLookup(context);
								operators = opInfo.findByPrefix(operatorPrefix);
								if (operators.size() > 0) {
									// Each match overwrites the same three keys, so when there are
									// several matches the last one's operator, state and icon are
									// kept.
									for (OperatorInfo iInfo : operators) {
										String log = "OperatorName: " + iInfo.getOperatorName()
												+ " ,State Name: " + iInfo.getStateName() + " ,Icon Val: " + iInfo.getIconIndex();
										map.put("operator", iInfo.getOperatorName());
										map.put("state", iInfo.getStateName());
										// getIconIndex() must lie in 0..24, the bounds of operatorIcons;
										// anything else throws and is swallowed below.
										map.put("icon", operatorIcons[iInfo.getIconIndex()]);
										Log.d("Name: ", log);
									}
								} else {
									map.put("operator", "Number not found.");
									map.put("state", "");
									map.put("icon", operatorIcons[0]);
								}
							} catch (Exception e) {

							}
						} else {
							map.put("operator", "Number not found.");
							map.put("state", "");
							map.put("icon", operatorIcons[0]);
						}
						// Name and number are added whether or not an operator was found.
						map.put("name", displayName);
						map.put("no", digits);
						contactList.add(map);
					} catch (Exception e) {

					}
				}
			}
			// The contacts cursor is closed only after the loop finishes; each phone cursor was
			// closed right after its first row was read.
			contactsCursor.close();
		}catch (Exception e){

		}
	}


	/**
	 * Display the interstitial AD
	 */
	public void showInterstitial() {
		// Show the ad if it's ready
		if (interstitialAd.isLoaded ()) {
			interstitialAd.show ();
		}
	}


	private void setupAdapter()
	{
		// contactsAdapter supplies the contact rows and the native ad adapter wraps it, with a
		// limit of 8 ads, an interval of 5 and a first position of 2; because it mixes ad rows
		// into the list, click positions are mapped back through its position calculator.
		contactsAdapter = new ContactsAdapter(context, contactList);
		adsListAdapter = new NativeAdListAdapter(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
		adsListAdapter.setAdapter(contactsAdapter);
		adsListAdapter.setMaxAds(8);
		adsListAdapter.setAdInterval(5);
		adsListAdapter.setFirstAdPosition(2);
		logList.setAdapter(adsListAdapter);
		// Calling notifyDataSetChanged after the wrapper is attached makes the list draw the
		// contacts already in contactList.
		contactsAdapter.notifyDataSetChanged();
	}

	/*
	 * method to reload ads in the timer
	 */
	private void startRefreshTimer()
	{
		// The timer thread cannot touch views, so each tick moves to the UI thread to reload the
		// native ads; the first reload comes 60 seconds after the list appears, then every 60
		// seconds until onDestroy cancels the timer.
		refreshTimer = new Timer();
		refreshTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						adsListAdapter.reloadAds();
					}
				});
			}
		}, 60000L, 60000L);
	}

	/**
	 * ContactsAdapter - Class to render the content of the list
	 *
	 */
	public class ContactsAdapter extends BaseAdapter
	{
		/**
		 * Holds the list passed in, for getCount and getItem; getView reads the static
		 * contactList, which setupAdapter and onPostExecute pass in as this same list.
		 */
		private ArrayList<HashMap<String, Object>> items;
		private LayoutInflater inflater;

		/*
		 * Constructor of the contacts list Adapter for the ListView
		 * @param c - Context used to inflate the rows
		 * @param ar- List arranged in ArrayList<HashMap<String, Object>> format
		 */
		public ContactsAdapter (Context c, ArrayList<HashMap<String, Object>> ar)
		{
			items = ar;
			this.inflater = LayoutInflater.from (c);
		}

		@Override
		public int getCount ()
		{
			return items.size ();
		}

		@Override
		public Object getItem (int position)
		{
			return items.get (position);
		}

		@Override
		public long getItemId (int position)
		{
			// The row index serves as the id.
			return position;
		}

		@Override
		public View getView (int position, View convertView, ViewGroup parent)
		{

			// Recycled rows reuse the ViewHolder stored as the view's tag, which skips the
			// findViewById calls; new rows are inflated and get a fresh holder.
			ViewHolder viewHolder;
			View currentView = convertView;
			try {
				if (currentView != null) {
					viewHolder = (ViewHolder) currentView.getTag();
				}
				else
				{
					currentView = inflater.inflate(R.layout.calllog_list_item, null);
					viewHolder = new ViewHolder();
					viewHolder.callTypeIcon = (ImageView) currentView.findViewById(R.id.calltype);
					viewHolder.contactIcon = (ImageView) currentView.findViewById(R.id.icon);
					viewHolder.nameText = (TextView) currentView.findViewById(R.id.tv1);
					viewHolder.extraText = (TextView) currentView.findViewById(R.id.tv2);
					viewHolder.stateText = (TextView) currentView.findViewById(R.id.tv3);
					viewHolder.numberText = (TextView) currentView.findViewById(R.id.tv4);
					viewHolder.operatorText = (TextView) currentView.findViewById(R.id.tv5);
					currentView.setTag(viewHolder);
				}
				// The icon key holds a drawable resource id taken from operatorIcons; the
				// call-type icon and the extra text are hidden for every contact row.
				int iconValue = (Integer) contactList.get(position).get("icon");
				viewHolder.contactIcon.setImageDrawable(getResources()
						.getDrawable(iconValue));
				viewHolder.nameText.setText(contactList.get(position).get("name").toString());
				viewHolder.extraText.setVisibility(View.GONE);
				viewHolder.callTypeIcon.setVisibility(View.GONE);
				viewHolder.stateText.setText(contactList.get(position).get("state").toString());
				viewHolder.numberText.setText(contactList.get(position).get("no").toString());
				viewHolder.operatorText.setText(contactList.get(position).get("operator").toString());

			}
			catch (Exception ee) {}

			return currentView;
		}

		/**
		 * Caches the seven views of one calllog_list_item row.
		 */
		class ViewHolder
		{
			ImageView callTypeIcon;
			ImageView contactIcon;
			TextView nameText;
			TextView extraText;
			TextView stateText;
			TextView numberText;
			TextView operatorText;

		}
	}

	/**
	 * Handler and Thread to start the data load and its rendering on UI
	 *
	 */
	private class LoadContactsTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected void onPreExecute()
		{

			try {
				// The progress dialog is built on the activity rather than the application
				// context, and it stays cancelable while contacts load.
				progressDialog = new ProgressDialog(Contacts.this);
				progressDialog.setCancelable(true);
				progressDialog.setMessage("Please wait...");
				progressDialog.show();
			}catch (Exception e){}
		}

		@Override
		protected String doInBackground(String... params)
		{
			try {
				// Clearing first makes a reload, such as one after a permission grant, replace the
				// old rows.
				contactList.clear();
			}catch (Exception e){}
			try {
				loadContacts();
			}catch (Exception e){}
			// The returned prefix is that of the last contact processed; onPostExecute does not
			// read it.
			return operatorPrefix;
		}

		@Override
		protected void onPostExecute(String result)
		{
			try {
				// Runs on the UI thread after loadContacts, which is why the dialog is closed and
				// views are set here rather than in doInBackground.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// An empty list, including one left empty by a failed query, shows the no-contacts
				// message and skips the ad adapter and the timer.
				if (contactList.size() <= 0) {
					infoText.setText("NO CONTACTS EXISTS.");
					infoText.setVisibility(View.VISIBLE);
				} else {
					try {
						// The plain adapter is replaced at once by setupAdapter's ad-wrapping
						// adapter; if that setup throws, the error text is shown.
						logList.setAdapter(new ContactsAdapter(context, contactList));
						setupAdapter();
						startRefreshTimer();
					} catch (Exception e) {
						infoText.setText("Exception occured while retriving your contacts.");
						infoText.setVisibility(View.VISIBLE);

					}
				}
			}catch (Exception e){}
		}
	}

	/**
	 * Counterpart of showInterstitial for the backup unit; it does nothing unless that ad has
	 * finished loading.
	 */
	public void showBackupInterstitial() {
		// Show the ad if it's ready
		if (backupInterstitialAd.isLoaded ()) {
			backupInterstitialAd.show ();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// fbInterstitialAd is destroyed only if it was created.
		if (fbInterstitialAd != null) {
			fbInterstitialAd.destroy();
		}
		try {
			// The timer exists only when the list loaded with contacts, and the native ad adapter
			// was created in that same step, so both are released together; blockStore is closed
			// whether or not the timer exists.
			if (refreshTimer != null) {
				refreshTimer.cancel ();
				adsListAdapter.destroyAds ();
			}
			blockStore.close();
		} catch (Exception es){}
	}


	@Override
	public void onBackPressed () {
		try {
			// Back shows the promotion dialog, which itself moves on to FirstPage; the default
			// back action runs only if building the dialog throws.
			showOfflineAdDialog();
		} catch (Exception es){
			super.onBackPressed ();
		}
	}

	public void showOfflineAdDialog (){
		// The dialog cannot be cancelled, so it is left only through the image or the close icon,
		// and both start FirstPage.
		offlineAdDialog = new Dialog(this,R.style.Theme_Transparent_dialog);
		offlineAdDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		offlineAdDialog.setCancelable (false);
		offlineAdDialog.setContentView (R.layout.activity_offline_ads);
		offlineAdImage = (ImageView) offlineAdDialog.findViewById (R.id.offline_ad1);
		offlineAdClose = (ImageView) offlineAdDialog.findViewById (R.id.offline_ad1_close);
		offlineAdImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				offlineAdDialog.dismiss ();
				startActivity (new Intent (getApplicationContext () , FirstPage.class));
				if (!photoAppInstalled){
					try {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", "com.photo.images.video.status.download.app")));
						startActivity(goToMarket);
					} catch (Exception ex) {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", "com.photo.images.video.status.download.app")));
						startActivity(goToMarket);
					}
				} else if (!colorAppInstalled){
					try {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", "com.color.phone.caller.screen.dialer.flash.themes")));
						startActivity(goToMarket);
					} catch (Exception ex) {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", "com.color.phone.caller.screen.dialer.flash.themes")));
						startActivity(goToMarket);
					}
				} else if (!locatorAppInstalled){
					try {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", "com.crazyapps.mobilelocationtracker")));
						startActivity(goToMarket);
					} catch (Exception ex) {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", "com.crazyapps.mobilelocationtracker")));
						startActivity(goToMarket);
					}
				}
			}
		});
		offlineAdClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				offlineAdDialog.dismiss ();
				startActivity (new Intent (getApplicationContext () , FirstPage.class));
			}
		});
		try {
			// Scans the installed packages, skipping system apps, and sets one flag for each
			// promoted app found; the flags are never reset, so an app once found stays marked for
			// the life of this activity.
			List<PackageInfo> packList = getPackageManager().getInstalledPackages(0);
			for (int i=0; i < packList.size(); i++)
			{
				PackageInfo packInfo = packList.get(i);
				if (  (!isSystemApp(packInfo)) )
				{
					if (packInfo.applicationInfo.packageName.equalsIgnoreCase("com.photo.images.video.status.download.app")){
						photoAppInstalled = true;
					} else if (packInfo.applicationInfo.packageName.equalsIgnoreCase("com.color.phone.caller.screen.dialer.flash.themes")){
						colorAppInstalled = true;
					} else if (packInfo.applicationInfo.packageName.equalsIgnoreCase("com.crazyapps.mobilelocationtracker")){
						locatorAppInstalled = true;
					}
				}
			}
			// Shows the promotion for the first app not installed; the close icon's image is set
			// and faded in after 2000 ms.
			if (!photoAppInstalled) {
				offlineAdImage.setImageResource(R.drawable.ad_1);
				offlineAdDialog.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						offlineAdClose.setImageResource(R.drawable.close_ad1);
						Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.offline_fade);
						offlineAdClose.startAnimation(anim);
					}
				}, 2000);
			} else if (!colorAppInstalled) {
				offlineAdImage.setImageResource(R.drawable.ad_2);
				offlineAdDialog.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						offlineAdClose.setImageResource(R.drawable.close_ad2);
						Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.offline_fade);
						offlineAdClose.startAnimation(anim);
					}
				}, 2000);
			} else if (!locatorAppInstalled) {
				offlineAdImage.setImageResource(R.drawable.ad_3);
				offlineAdDialog.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						offlineAdClose.setImageResource(R.drawable.close_ad3);
						Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.offline_fade);
						offlineAdClose.startAnimation(anim);
					}
				}, 2000);
			}else {
				// When all three apps are installed, no dialog is shown and FirstPage starts
				// directly; a failure anywhere in the scan does the same.
				startActivity (new Intent (getApplicationContext () , FirstPage.class));
			}
		} catch (Exception es){
			startActivity (new Intent (getApplicationContext () , FirstPage.class));
		}
	}

	private boolean isSystemApp(PackageInfo pInfo)
	{
		// Tests the FLAG_SYSTEM bit of the app's flags.
		return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
	}


	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which is turned into false.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void showPermissionDialog(){
		final Dialog permissionDialog = new Dialog(this);
		permissionDialog.setContentView(R.layout.contact_permission);
		// Neither back nor an outside touch closes the dialog, so it ends only through its two
		// buttons; Close dismisses it without requesting, which leaves the list unloaded.
		permissionDialog.setCanceledOnTouchOutside(false);
		permissionDialog.setCancelable(false);
		permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		permissionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Button btnClose = (Button) permissionDialog.findViewById(R.id.close_p);
		ImageView btnAllow = (ImageView) permissionDialog.findViewById(R.id.allowper);
		RelativeLayout dialogLayout = (RelativeLayout) permissionDialog.findViewById(R.id.per_dilog);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				permissionDialog.dismiss();
			}
		});
		btnAllow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				permissionDialog.dismiss();
				if (missingPermissions.size() > 0) {
					try {
						String deniedPermissions = "You need to grant access to " + missingPermissions.get(0);
						for (int i = 1; i < missingPermissions.size(); i++) {
							deniedPermissions = deniedPermissions + ", " + missingPermissions.get(i);
						}
						// The system request uses code 1, which onRequestPermissionsResult answers
						// by loading contacts once everything in missingPermissions is granted;
						// the return stops the second request below from also running.
						ActivityCompat.requestPermissions(Contacts.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
						return;
					} catch (Exception er){}
				}
				// Reached when missingPermissions is empty, as when the denied permission expects
				// a rationale, or when building the request above throws.
				ActivityCompat.requestPermissions(Contacts.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
			}
		});
		permissionDialog.show();
	}

	@SuppressLint("MissingPermission")
	public void callNumber() {
		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// ACTION_CALL dials straight away and needs CALL_PHONE, which onContextItemSelected
			// checks with checkCallPermission first; failures are swallowed.
			callIntent.setData(Uri.parse("tel:" + contactNumber));
			startActivity(callIntent);
		} catch (Exception e) {}
	}

	/**
	 * From API 23 it returns true only when CALL_PHONE is already granted; otherwise it starts a
	 * request with code 2 and returns false.
	 */
	public boolean checkCallPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.CALL_PHONE)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v("TAG","Permission is granted");
				return true;
			} else {
				Log.v("TAG","Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
				return false;
			}
		}
		else { //permission is automatically granted on sdk<23 upon installation
			Log.v("TAG","Permission is granted");
			return true;
		}
	}
}
