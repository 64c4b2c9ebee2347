/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.umeng.a.a;

public final class c {
}
