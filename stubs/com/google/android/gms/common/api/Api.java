// Stand-in for Google Play services' Api (a sign-in service, not rebuilt here): an API a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
