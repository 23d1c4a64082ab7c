// Stand-in for Illage & Spillage's IllagerAttack: an attacker that goes through numbered attack stages.
package com.yellowbrossproductions.illageandspillage.entities;

public interface IllagerAttack {
    int getAttackStage();

    void setAttackStage(int attackStage);
}
