// Stand-in for Google Play services' Api (see GoogleApiClient): names an API a client adds.
package com.google.android.gms.common.api;

public final class Api {
}
