// Stand-in for the IronSource mediation SDK's AdInfo (the SDK is not served by any registry): the
// app only passes it around.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
