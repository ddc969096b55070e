// Stand-in for the cloud's API client: the envelope of one answer.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
}
