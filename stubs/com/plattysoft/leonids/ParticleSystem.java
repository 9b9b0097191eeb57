// Stand-in for the Leonids particle library (not served by the registry). MainActivity only
// declares a field of this type, so it has no members.
package com.plattysoft.leonids;

public class ParticleSystem {
}
