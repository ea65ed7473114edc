/*
 * Carries one request between its caller and BaseFunction. The caller fills in the URL list and
 * the element class, BaseFunction stores the parsed array with setResult, and then BaseFunction
 * invokes the FinishCallBack hook, which does nothing unless overridden.
 */
package WELVITO.ZhuHaiPublish.AndroidApp.Client;

import java.util.ArrayList;
import java.util.List;

/*
 * 网络处理及回调类 增强程序的可重用性
 */
public class NetworkDelegate<T> {
	/**
	 * Mutable list handed out by getURLs, so callers add URLs to it directly; BaseFunction reads
	 * only index 0.
	 */
	private List<String> urls = new ArrayList<String>();
	private Class<?> classType;
	/*
	 * 执行结果
	 */
	private Object result;
	
	/*
	 * 返回需要加载数据的url
	 */
	public List<String> getURLs() {
		return this.urls;
	}	
	
	/*
	 * 返回需要解析的类型
	 */
	public Class<?> getClassType(){
		return this.classType;
	}
	
	/*
	 * 设置需要解析的类型
	 */
	public void setClassType(Class<T> className)
	{
		// T only ties this setter's argument to the delegate's type parameter; getClassType hands
		// it back as Class<?>.
		classType = className;
	}
	
	/*
	 * 返回需要加载数据结果
	 */
	public Object getResult() {
		return this.result;
	}
	
	/*
	 * 设置需要加载数据的结果
	 */
	public void setResult(Object value) {
		// BaseFunction calls this from its background thread with an Object[] of parsed elements,
		// before FinishCallBack runs on the main thread.
		result = value;
	}
	
	/*
	 * 网络请求后回调函数
	 */
	public void FinishCallBack(){		
	}
}
