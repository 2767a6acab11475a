// Stand-in for the IronSource mediation SDK's IronSourceError (the SDK is not served by any
// registry): the app only receives it as a type.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
