/*
 * Stand-in for the ad SDK's request, which no registry serves here: it carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
