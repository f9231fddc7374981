// Stand-in for the Pangle ad SDK's constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int INTERACTION_TYPE_DOWNLOAD = 4;
    int HORIZONTAL = 2;

    enum RitScenes { CUSTOMIZE_SCENES }
}
