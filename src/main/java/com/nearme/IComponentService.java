package com.nearme;

/**
 * Gives out components by name and is told when one has been initialised. The hub implements it,
 * and so may the application, which then provides the components that the hub doesn't make.
 */
public interface IComponentService {

    IComponent getServiceComponent(String name);

    void onComponentInit(IComponent component);
}
