package WELVITO.ZhuHaiPublish.AndroidApp.Client.DataLoader;

import WELVITO.ZhuHaiPublish.AndroidApp.Client.ServerURLs;

public class UpdateDataLoader extends BaseDataLoader {

	// 获取最新版本的APK更新文件，请求出错时返回空字符串
	public String LoadNewAndroidAPKFile(String newVersion){
		String result = "";
		try{
			String encodingVersion = EncodingString(newVersion);
			// The version is escaped by EncodingString before joining, because the endpoint ends
			// in "?" and this string supplies its only query parameter.
			result = (String)super.GetLoadData(ServerURLs.AndroidAPKUpdateFile()+"version="+encodingVersion, String.class,5000);
		}catch(Exception e){
			
		}
		return result;
	}
}
