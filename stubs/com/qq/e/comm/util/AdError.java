// Stand-in for the ad SDK's error type (an ad service, not served here).
package com.qq.e.comm.util;

/**
 * Unlike the SDK's AdError, this stub carries no error code or message.
 */
public class AdError {
}
