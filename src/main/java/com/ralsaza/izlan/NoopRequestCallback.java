package com.ralsaza.izlan;

/**
 * Every callback is empty, so all results and errors from this request are ignored.
 */
class NoopRequestCallback implements d.a.b.h.b_2 {

    final BaseActivity activity;

    NoopRequestCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(String title, String kind, d.a.b.k error) {
    }

    @Override
    public void a(String label) {
    }

    @Override
    public void b() {
    }
}
