/*
 * Holds channel settings read through BasicConfig, exposed both as final fields and through
 * getString, for login, order creation and the pay info string. instance() builds the single
 * object on its first call from GameApplication's context, so the application instance must be set
 * before then.
 */
package com.talnolor.shell;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixbetro.util.BasicConfig;

/**
 * Lazily created singleton of values read from the "garronex_config" raw resource, keyed by the
 * sdk_name manifest meta-data.
 */
public class Config extends BasicConfig {

	 private static Config _config = null;

	 /**
	  * Field initialisers run after the BasicConfig constructor returns, so the values it loads
	  * are already available to getString here.
	  */
	 public final String LoginSettingUrl = getString("LoginSettingUrl", "");
	 public final String BridgeUrl = getString("AuthUrl", "");

	 public final String QD_Key = getString("QD_Key", "");
	 public final String Game_Key = getString("Game_Key", "");
	 /**
	  * A missing key gives 0; a value that is present but not an integer makes parseInt throw
	  * during construction.
	  */
	 public final int QD_Code1 = Integer.parseInt( getString("QD_Code1", "0"));
	 public final int QD_Code2 = Integer.parseInt( getString("QD_Code2", "0"));
	 public final String Platform = getString("Platform", "");
	 public final String Suffix = getString("Suffix", "");

	 public final String QD_Name = getString("QD_Name", "nuknow");
	 public final String CreateOrderUrl = getString("CreateOrderUrl", "");
	 public final String QD_Property1 = getString("QD_Property1", "");
	 public final String QD_Property2 = getString("QD_Property2", "");
	 public final String QD_Property3 = getString("QD_Property3", "");
	 



	 public static Config instance() {
	        if (_config == null ) {
	        	Context ctx = GameApplication.getContext();
	        	String sdkName = "";
	        	try {
	        		ApplicationInfo ai = ctx
	        		.getPackageManager()
	        		.getApplicationInfo(ctx.getPackageName(),
	        				PackageManager.GET_META_DATA);
	        		if (ai.metaData != null) {
	        			// sdk_name may be stored as text or as a number, and getString returns
	        			// null for a numeric value, so getInt is tried next. If metaData is
	        			// present but has no sdk_name, this yields "0"; if there is no metaData at
	        			// all, the name stays empty.
	        			sdkName = ai.metaData.getString("sdk_name");
	        			if(sdkName == null){
	        				sdkName = String.valueOf(ai.metaData.getInt("sdk_name"));
	        			}
	        		} 
	        	} catch (PackageManager.NameNotFoundException e) {
	        		e.printStackTrace();
	        	}
	        	if(sdkName == null){
	        		sdkName = "";
	        	}
	            _config = new Config(ctx, "garronex_config", "raw", sdkName);
	        }
	        return _config;
	    }
	    
	    public Config(Context context, String config_xml_file, String path, String qdName) {
	        super(context, config_xml_file, path, qdName);
	    }

	    public Config(Context context, String config_xml_file, String path) {
	        super(context, config_xml_file, path);
	    }
}
