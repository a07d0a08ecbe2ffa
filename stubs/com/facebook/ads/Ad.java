// Stand-in for the Audience Network SDK (com.facebook.ads), which no registry serves: an ad unit.
package com.facebook.ads;

public interface Ad {
}
