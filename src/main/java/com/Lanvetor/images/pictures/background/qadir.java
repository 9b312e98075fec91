/*
 * Plain holder of an AppConfig and a long, with no behaviour.
 */
package com.Lanvetor.images.pictures.background;

public class qadir {
	public AppConfig clint;
	public long   mrigankasekhar;
}
