/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.umeng.socialize.a;

public final class c {
}
