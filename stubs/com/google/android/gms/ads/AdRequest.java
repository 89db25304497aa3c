package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, which is not served here: it only carries the request
 * agent that the app labels it with.
 */
public class AdRequest {
	final String requestAgent;

	AdRequest(String requestAgent) {
		this.requestAgent = requestAgent;
	}

	public static class Builder {
		String requestAgent;

		public Builder setRequestAgent(String requestAgent) {
			this.requestAgent = requestAgent;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(requestAgent);
		}
	}
}
