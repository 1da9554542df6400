/*
 * Stages of the application lifecycle, from start through init, running, reconnecting and
 * destroying.
 */
package com.telrelor.api.model;

public enum AppStatus
{
	APP_STARTED, APP_INITING, APP_RUNNING, APP_DESTROYING, APP_RECONNECTING
};
