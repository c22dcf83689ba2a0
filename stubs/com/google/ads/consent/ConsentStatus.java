// Stand-in for the ads consent service: the answers a person can give on the consent form.
package com.google.ads.consent;

/**
 * Lacks the SDK's UNKNOWN.
 */
public enum ConsentStatus
{
    PERSONALIZED,
    NON_PERSONALIZED
}
