// Stand-in for the okhttp-internal type (obfuscated name "e") that the project's copy of Internal returns.
package com.squareup.okhttp.internal;

public class e {}
