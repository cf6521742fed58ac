package com.kwad.sdk.api.model;

/**
 * Stand-in for the Kuaishou SDK's reason of a failed ad exposure (a parameter type only).
 */
public class AdExposureFailedReason {
}
