// Stand-in for okhttp's internal Network type, which the project's copy of Internal returns; the
// okhttp release on the class path (2.7.5) no longer has it.
package com.squareup.okhttp.internal;

public class Network {}
