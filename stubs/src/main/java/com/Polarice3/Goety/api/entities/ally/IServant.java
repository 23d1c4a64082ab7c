// Stand-in for Goety's IServant: only what goety_integration calls.
package com.Polarice3.Goety.api.entities.ally;

import com.Polarice3.Goety.api.entities.IOwned;

/** A servant that can be told to wander freely or to stay put. */
public interface IServant extends IOwned {
    boolean isWandering();

    void setWandering(boolean wandering);

    boolean isStaying();

    void setStaying(boolean staying);
}
