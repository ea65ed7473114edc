/*
 * Keeps app-wide settings in static fields and saves some of them to an INI file through IniUtil,
 * all under the section "ini". IniParameters loads those keys and fills in defaults, and each Set
 * method updates its field, writes the key and flushes the file. The IniUtil is opened lazily from
 * the IniFile path on first use, so IniFile must be assigned before IniParameters or any setter is
 * called. The screen fields and IsProgrammer are never read or written by this class.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Entity;

import HopeGi.AndroidApp.Tools.DateTimeTool;
import HopeGi.AndroidApp.Tools.IniUtil;

import java.io.IOException;

public class AppParameters {

	/**
	 * Cached handle; it stays null until a GetIniFile call constructs it without an IOException.
	 */
	private static IniUtil iniFile = null;
	
	public static boolean IsFirstRun;

	/**
	 * Read by the AQIForecastModel constructor as the default city name for each new forecast
	 * record.
	 */
	public static final String MainCityName = "珠海市";
	public static final int NotificationID = 319;
	
	public static boolean NotifySwitch ;
	public static boolean UserPlaneSwitch;
	public static boolean AutoUpdateSwitch;
	public static boolean IsProgrammer = false;
	public static boolean IsRemember;
	public static boolean IsAutoLogin;
	public static String UserName;
	public static String Password;
	
	public static float ScreenDensity;
	public static int ScreenDensityDpi;
	public static int ScreenWidthPixels;
	public static int ScreenHeightPixels;
	
	/**
	 * Read only when the cache is empty, so changing this path after the first successful
	 * GetIniFile has no effect.
	 */
	public static String IniFile;
	public static String ServerIpPort;

	/**
	 * When construction fails, the trace is printed and null is returned, and the next call tries
	 * again because the cache is still null.
	 */
	private static IniUtil GetIniFile() {
		if (iniFile == null) {
			try {
				iniFile = new IniUtil(IniFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return iniFile;
	}

	/**
	 * NotifySwitch, UserPlaneSwitch, AutoUpdateSwitch and IsFirstRun become true when their key is
	 * missing or empty, while IsRemember and IsAutoLogin keep their current value, false at first.
	 * Values are matched case-insensitively, so "TRUE" gives true and "yes" gives false.
	 */
	public static void IniParameters() {
		String tempString ;
		DateTimeTool.Prase("1990-01-01 00:00:00");

		if (GetIniFile() != null) {
		
			ServerIpPort = iniFile.getValue("ini", "ipport");
			
			tempString=iniFile.getValue("ini", "NotifySwitch");
			// For example, a stored "False" becomes false, and an absent key skips this branch and
			// sets the default true.
			if(tempString!=null&&!tempString.equals(""))
			{
				NotifySwitch = tempString.toLowerCase().equals("true");
			}else
			{
				NotifySwitch=true;
			}
			
			tempString=iniFile.getValue("ini", "UserPlaneSwitch");
			if(tempString!=null&&!tempString.equals(""))
			{
				UserPlaneSwitch = tempString.toLowerCase().equals("true");
			}else
			{
				UserPlaneSwitch=true;
			}
			
			tempString=iniFile.getValue("ini", "AutoUpdateSwitch");
			if(tempString!=null&&!tempString.equals(""))
			{
				AutoUpdateSwitch = tempString.toLowerCase().equals("true");
			}else
			{
				AutoUpdateSwitch=true;
			}
			
			tempString=iniFile.getValue("ini", "IsRemember");
			if(tempString!=null&&!tempString.equals(""))
			{
				IsRemember = tempString.toLowerCase().equals("true");
			}
			tempString=iniFile.getValue("ini", "IsAutoLogin");
			if(tempString!=null&&!tempString.equals(""))
			{
				IsAutoLogin = tempString.toLowerCase().equals("true");
			}
			
			tempString=iniFile.getValue("ini", "IsFirstRun");
			if(tempString!=null&&!tempString.equals(""))
			{
				IsFirstRun = tempString.toLowerCase().equals("true");
			}
			else
			{
				IsFirstRun = true;
			}
			
			UserName = iniFile.getValue("ini", "UserName");
			Password = iniFile.getValue("ini", "Password");
			
		} 
		// These run even when the INI could not be opened, so after IniParameters both fields are
		// non-null and at worst empty.
		if (UserName == null || UserName.isEmpty()) {
			UserName = "";
		}
		if (Password == null || Password.isEmpty()) {
			Password = "";
		}
		if (iniFile != null) {
			ServerIpPort = iniFile.getValue("ini", "ipport");
		}
		// A missing or empty ipport falls back to the built-in server address, so ServerIpPort is
		// never null or empty after this method.
		if (ServerIpPort == null||ServerIpPort.equals("")) {
			ServerIpPort = "203.0.113.10:8091/AppAPI";
		}
	}

	
	/**
	 * The field is set before the file is touched, so the in-memory value changes even if the INI
	 * can't be opened or the flush fails; such a failure is only printed.
	 */
	public static void SetServerIpPort(String value) {
		ServerIpPort = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "ipport", ServerIpPort); 
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * This setter and the ones below follow the same pattern: set the field, write the key as a
	 * string ("true"/"false" for booleans), and flush at once, so each call costs a file write.
	 */
	public static void SetNotifySwitch(boolean value) {
		NotifySwitch = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "NotifySwitch", String.valueOf(value));
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void SetUserPlaneSwitch(boolean value) {
		UserPlaneSwitch = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "UserPlaneSwitch", String.valueOf(value));
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void SetAutoUpdateSwitch(boolean value) {
		AutoUpdateSwitch = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "AutoUpdateSwitch", String.valueOf(value));
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The value is stored as given; the null-to-empty step happens only in IniParameters, not
	 * here.
	 */
	public static void SetUserName(String value) {
		UserName = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "UserName" , UserName); 
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void SetPassword(String value) {
		Password = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "Password", Password); 
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void SetIsRemember(boolean value) {
		IsRemember = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "IsRemember" ,  String.valueOf(value));  
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void SetIsAutoLogin(boolean value) {
		IsAutoLogin = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "IsAutoLogin" , String.valueOf(value)); 
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void SetIsFirstRun(boolean value) {
		IsFirstRun = value;
		if (GetIniFile() != null) {
			iniFile.putValue("ini", "IsFirstRun", String.valueOf(value)); 
			try {
				iniFile.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
