// Plain stand-in for the AnyThink ad SDK (no ad network here): extra information on a dismiss.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
