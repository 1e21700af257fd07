// Plain stand-in for the AnyThink ad SDK (no ad network here): information on a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
}
