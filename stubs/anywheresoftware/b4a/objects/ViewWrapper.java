/*
 * Stand-in for Basic4Android's ViewWrapper: B4A itself is not rebuilt here.
 * Holds the wrapped object and the BA its events go to.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ViewWrapper<T>
{
	protected BA ba;
	private T object;

	public void Initialize(BA ba, String eventName)
	{
		this.ba = ba;
	}

	public void setObject(T object)
	{
		this.object = object;
	}

	public T getObject()
	{
		return object;
	}
}
