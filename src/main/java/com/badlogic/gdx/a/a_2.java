package com.badlogic.gdx.a;

/**
 * 记录资源对象信息类
 *
 */
public final class a_2<T>
{
	/** 文件名*/
	public final String a;
	/** 对象类型*/
	public final Class<T> b;
	/** 资源加载器 */
	public final c<?> c;
  
    /**
     * 构造方法
     * 
     * @param fileName  文件名 
     * @param type      资源类型 
     */
    public a_2(String fileName, Class<T> type)
    {
        // This constructor leaves the loader null.
        this(fileName, type, null);
    }
	
    /**
     * 构造方法 
     * 
     * @param fileName  文件名 
     * @param type      资源类型 
     * @param loader    加载器 
     */
	public a_2(String fileName, Class<T> type, c<T> loader)
    {
        // Every backslash becomes a forward slash, so atlas\play.atlas is stored as
        // atlas/play.atlas. A null fileName throws NullPointerException.
        a = fileName.replaceAll("\\\\", "/");
        b = type;
        c = loader;
    }
    
    @Override
    public final String toString()
    {
        return a + ", " + b.getName();
    }
}
