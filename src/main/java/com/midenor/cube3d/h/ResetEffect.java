/*
 * The two reset effects as enum constants: NoAnimation and Explode.
 */
package com.midenor.cube3d.h;

public enum ResetEffect {
	NoAnimation, Explode;
}
