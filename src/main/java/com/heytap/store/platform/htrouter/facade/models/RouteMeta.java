/*
 * Holds the facts of one route: target kind, destination class, path, group, priority, extra
 * flags, parameter types and name. Instances come from the build factories or the constructors,
 * and every setter returns this so calls can be chained. The class does no checking of its own and
 * keeps the map it is given as it is.
 */
package com.heytap.store.platform.htrouter.facade.models;

import com.heytap.store.platform.htrouter.facade.enums.RouteType;

import java.util.Map;

/**
 * It contains basic route information: where a path leads and what kind of target it is.
 */
public class RouteMeta {
    private RouteType type;
    private Class<?> destination;
    private String path;
    private String group;
    /**
     * Starts at -1, the same as the priority default of the Route annotation, when the no-argument
     * constructor is used.
     */
    private int priority = -1;
    private int extra;
    /**
     * Holds an Integer for each parameter name; it stays null when a constructor or build without
     * the map was used.
     */
    private Map<String, Integer> paramsType;
    private String name;

    public RouteMeta() {
    }

    /**
     * Delegates to the full constructor with a null parameter map.
     */
    public RouteMeta(RouteType type, Class<?> destination, String path, String group, int priority, int extra) {
        this(type, destination, path, group, null, priority, extra);
    }

    public RouteMeta(RouteType type, Class<?> destination, String path, String group,
                     Map<String, Integer> paramsType, int priority, int extra) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
        this.paramsType = paramsType;
        this.priority = priority;
        this.extra = extra;
    }

    /**
     * For versions of 'compiler' greater than 1.0.7
     */
    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteMeta(type, destination, path, group, paramsType, priority, extra);
    }

    /**
     * Same as the other build, but leaves paramsType null.
     */
    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  int priority, int extra) {
        return new RouteMeta(type, destination, path, group, null, priority, extra);
    }

    public Map<String, Integer> getParamsType() {
        return paramsType;
    }

    /**
     * Chainable setters: each stores its value and returns this, e.g. new
     * RouteMeta().setPath(p).setGroup(g).
     */
    public RouteMeta setParamsType(Map<String, Integer> paramsType) {
        this.paramsType = paramsType;
        return this;
    }

    public RouteType getType() {
        return type;
    }

    public RouteMeta setType(RouteType type) {
        this.type = type;
        return this;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public RouteMeta setDestination(Class<?> destination) {
        this.destination = destination;
        return this;
    }

    public String getPath() {
        return path;
    }

    public RouteMeta setPath(String path) {
        this.path = path;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public RouteMeta setGroup(String group) {
        this.group = group;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public RouteMeta setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getExtra() {
        return extra;
    }

    public RouteMeta setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    public String getName() {
        return name;
    }

    public RouteMeta setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        // name is not among the constructor arguments, so it reads null here unless setName was
        // called.
        return "RouteMeta{type=" + type + ", destination=" + destination + ", path='" + path
                + "', group='" + group + "', priority=" + priority + ", extra=" + extra
                + ", name='" + name + "'}";
    }
}
