/*
 * Narrows the return type of option methods inherited from w0.h to GlideRequestOptions. Each
 * override calls the same superclass method with its arguments unchanged and casts the result. A
 * chain of option calls therefore keeps this static type and can be passed wherever
 * GlideRequestOptions is expected. The class keeps no fields and adds no behavior beyond the
 * casts.
 */
package com.zaldenex.boom;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import e0.g_2;
import e0.l_2;

import w0.a_2;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends w0.h {

    @Override
    public GlideRequestOptions do__2(a_2 options) {
        return (GlideRequestOptions) super.do__2(options);
    }

    @Override
    public GlideRequestOptions if__3() {
        return (GlideRequestOptions) super.if__3();
    }

    @Override
    public GlideRequestOptions for_() {
        return (GlideRequestOptions) super.for_();
    }

    /**
     * clone goes through the superclass like the other overrides; if that returns an object that
     * is not a GlideRequestOptions, the cast throws ClassCastException here rather than later in
     * the chain.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions case_(Class resourceClass) {
        return (GlideRequestOptions) super.case_(resourceClass);
    }

    @Override
    public GlideRequestOptions else_(g0.j_2 strategy) {
        return (GlideRequestOptions) super.else_(strategy);
    }

    @Override
    public GlideRequestOptions goto_(n0.m_2 strategy) {
        return (GlideRequestOptions) super.goto_(strategy);
    }

    @Override
    public GlideRequestOptions this_(int i) {
        return (GlideRequestOptions) super.this_(i);
    }

    @Override
    public GlideRequestOptions break_() {
        return (GlideRequestOptions) super.break_();
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public GlideRequestOptions i(int i, int i1) {
        return (GlideRequestOptions) super.i(i, i1);
    }

    @Override
    public GlideRequestOptions j(int i) {
        return (GlideRequestOptions) super.j(i);
    }

    @Override
    public GlideRequestOptions k(Drawable drawable) {
        return (GlideRequestOptions) super.k(drawable);
    }

    @Override
    public GlideRequestOptions l(Priority priority) {
        return (GlideRequestOptions) super.l(priority);
    }

    /**
     * The option and its value are passed through as given; any check that they match is left to
     * the superclass.
     */
    @Override
    public GlideRequestOptions q(g_2 option, Object value) {
        return (GlideRequestOptions) super.q(option, value);
    }

    @Override
    public GlideRequestOptions r(e0.e_2 key) {
        return (GlideRequestOptions) super.r(key);
    }

    @Override
    public GlideRequestOptions s(float f) {
        return (GlideRequestOptions) super.s(f);
    }

    @Override
    public GlideRequestOptions t(boolean z) {
        return (GlideRequestOptions) super.t(z);
    }

    @Override
    public GlideRequestOptions u(l_2 transformation) {
        return (GlideRequestOptions) super.u(transformation);
    }

    @Override
    public GlideRequestOptions z(boolean z) {
        return (GlideRequestOptions) super.z(z);
    }
}
