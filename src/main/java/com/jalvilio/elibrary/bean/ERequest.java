/*
 * Abstract base whose subclasses each supply one fixed relative request path through getUrl.
 */
package com.jalvilio.elibrary.bean;

public abstract class ERequest {
	public abstract String getUrl();
}
