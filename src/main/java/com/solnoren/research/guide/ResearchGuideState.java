/*
 * Progress states a research or recipe entry can show in the guide.
 */
package com.solnoren.research.guide;

public enum ResearchGuideState {
    COMPLETED,
    AVAILABLE,
    MISSING_RESEARCH,
    MISSING_DAY,
    MISSING_COMBAT,
    DISABLED
}
