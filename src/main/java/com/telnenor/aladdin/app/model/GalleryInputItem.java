/*
 * Bean of six public String fields whose clone() copies values by reflection instead of through
 * Object.clone. It maps each public setter to a property name. It then reads every field declared
 * on the runtime class and on its direct superclass, and passes each value to the matching setter
 * on a fresh instance. Fields with no matching setter keep their defaults in the copy.
 */
package com.telnenor.aladdin.app.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class GalleryInputItem implements Cloneable {
	
	public String appkey;
	public String partName;
	public String content;
	public String img;
	public String url;
	public String title;
	
	
	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		
		Object clone = null;
		Class<? extends GalleryInputItem> clazz = this.getClass();
		// Keys come from setter names with "set" removed and the next letter lowercased:
		// "setPartName" gives "partName", so a field is copied only when its name equals such a
		// key.
		Map<String, Method> setters = new HashMap<String, Method>();  //键是 js 参数与java 类set方法一致标识
		// getMethods lists only public methods, inherited ones included, so a non-public setter is
		// never used.
		Method methods[] = clazz.getMethods();
		try {
			// Needs an accessible no-argument constructor on the runtime class; if creation fails,
			// the catch leaves clone null and null is returned.
			clone = clazz.newInstance();
			
			//获得类的set methos
			for(Method method : methods){
				String methodName = method.getName(); //方法名称
				
				if(methodName.startsWith("set")){
					//标识取自类的set xxxx, 首字母小写
					String temp = methodName.substring(3).substring(0, 1); //第一个
					String adl = methodName.substring(3).substring(1); //ad类的相应标识
					setters.put(temp.toLowerCase() + adl, method);
				}
				
			}
			//获得当前类 与父类的fields
			Field[] fields = clazz.getDeclaredFields(); //当前类
			// For GalleryInputItem itself the superclass is Object, which declares no fields, so
			// the second loop copies nothing; for a subclass it picks up GalleryInputItem's own
			// fields.
			Field[] fields1 = clazz.getSuperclass().getDeclaredFields(); //父类
						
			for(Field field :fields ) {
				field.setAccessible(true); //获得访问权限,主要用于私有可见性的类
				// Every value is cast to String; all fields here are Strings, and a non-String
				// field would throw ClassCastException, ending the copy in the catch below.
				String fieldType_value = (String) (field.get(this)); //获得相应值 
				Method method = setters.get(field.getName());
				if(method != null){
					// Primitive setter types are matched by name and boxed ones by class, and the
					// string is parsed into that type, so a null or non-numeric value for an int
					// setter throws NumberFormatException; every setter here takes String, so the
					// value passes as is.
					Class<?> paramType = method.getParameterTypes()[0]; //设置函数参数类型
					if(paramType.getName().equals("int")){
						method.invoke(clone, Integer.parseInt(fieldType_value));
					}else if(paramType.getName().equals("long")){
						method.invoke(clone, Long.parseLong(fieldType_value));
					}else if(paramType.getName().equals("double")){
						method.invoke(clone, Double.parseDouble(fieldType_value));
					}else if(paramType.getName().equals("boolean")){
						Boolean.getBoolean(fieldType_value);
						method.invoke(clone, Boolean.parseBoolean(fieldType_value));
					}else if(paramType == Integer.class){
						method.invoke(clone,  Integer.parseInt(fieldType_value));
					}else if(paramType == Long.class){
						method.invoke(clone, Long.parseLong(fieldType_value));
					}else if(paramType == Double.class){
						method.invoke(clone,  Double.parseDouble(fieldType_value));
					}else if(paramType == String.class){
						method.invoke(clone, fieldType_value);
					}else if(paramType == Boolean.class){
						method.invoke(clone, Boolean.parseBoolean(fieldType_value));
					}
				}
			}
			
			for(Field field :fields1 ) {
				 field.setAccessible(true); //获得访问权限,主要用于私有可见性的类
				String fieldType_value = (String) (field.get(this)); //获得相应值 
				Method method = setters.get(field.getName());
				if(method != null){
					Class<?> paramType = method.getParameterTypes()[0]; //设置函数参数类型
					if(paramType.getName().equals("int")){
						method.invoke(clone, Integer.parseInt(fieldType_value));
					}else if(paramType.getName().equals("long")){
						method.invoke(clone, Long.parseLong(fieldType_value));
					}else if(paramType.getName().equals("double")){
						method.invoke(clone, Double.parseDouble(fieldType_value));
					}else if(paramType.getName().equals("boolean")){
						Boolean.getBoolean(fieldType_value);
						method.invoke(clone, Boolean.parseBoolean(fieldType_value));
					}else if(paramType == Integer.class){
						method.invoke(clone,  Integer.parseInt(fieldType_value));
					}else if(paramType == Long.class){
						method.invoke(clone, Long.parseLong(fieldType_value));
					}else if(paramType == Double.class){
						method.invoke(clone,  Double.parseDouble(fieldType_value));
					}else if(paramType == String.class){
						method.invoke(clone, fieldType_value);
					}else if(paramType == Boolean.class){
						method.invoke(clone, Boolean.parseBoolean(fieldType_value));
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return clone;
	}
}
