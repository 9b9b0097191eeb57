// Stand-in for Google's consent SDK (not served by the registry): the consent statuses.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
