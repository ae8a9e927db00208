package com.coloros.favorite.base.config;

/** Base interface of activity config */
public interface ActivityConfig {

	/**
	 * Mode values, 0 to 2.
	 */
	int MODE_NORMAL = 0;
	int MODE_SELECT = 1;
	int MODE_EDIT = 2;

	/**
	 * Values returned by getStatusType; the base activities report STATUS_IDLE.
	 */
	int STATUS_UNKNOWN = -1;
	int STATUS_IDLE = 0;
	int STATUS_ACTIVE = 1;
	int STATUS_DONE = 2;
	int STATUS_FAILED = 3;
	int STATUS_CANCELLED = 4;

	String EXTRA_FROM_TYPE = "extra_from_type";

	// Whether this is the main action bar
	boolean isMainActionBar();

	// Home-as-up enabled
	boolean isHomeAsUpEnabled();

	// Show home enabled
	boolean isShowHomeEnabled();

	// Permissions required
	String[] getPermissions();

	// ActivityStatus
	int getStatusType();

	// Tracked event id
	String getTrackEventId();
}
