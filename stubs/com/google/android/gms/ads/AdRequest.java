package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which is not served here: it carries nothing, as no ad
 * is loaded.
 */
public class AdRequest {
	public static class Builder {
		/**
		 * The agent is dropped here, unlike the real builder, which keeps it.
		 */
		public Builder setRequestAgent(String requestAgent) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
