/*
 * Picks the service provider; each call builds a new MKWServiceProvider.
 */
package com.lanrinex.sgzclient.sp.core;

import com.lanrinex.sgzclient.sp.MKW.MKWServiceProvider;

public class SPConfig {
	public static ServiceProvider getServiceProviderInstance() {
		return new MKWServiceProvider();
	}
}
