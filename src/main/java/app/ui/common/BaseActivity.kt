package app.ui.common

/** The screens' base, as the device screens name it: base.BaseActivity. */
typealias BaseActivity<VB> = base.BaseActivity<VB>
