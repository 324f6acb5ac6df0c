package com.platform.usercenter.tools.env;

/**
 * Holds the environment the host installed; until one is installed the modules run as release
 * (ENV 0) without debug.
 */
public final class EnvConstantManager implements IEnvConstant {

    private static final EnvConstantManager INSTANCE = new EnvConstantManager();

    private volatile IEnvConstant mInstall;

    private EnvConstantManager() {
    }

    public static EnvConstantManager getInstance() {
        return INSTANCE;
    }

    public void setInstall(IEnvConstant install) {
        mInstall = install;
    }

    @Override
    public int ENV() {
        IEnvConstant install = mInstall;
        return install == null ? 0 : install.ENV();
    }

    @Override
    public boolean DEBUG() {
        IEnvConstant install = mInstall;
        return install != null && install.DEBUG();
    }
}
