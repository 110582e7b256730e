/*
 * Lists every permission the app's package declares, read once from the package manager, in a
 * RecyclerView whose rows show a name, a description and a green or red icon for the current grant
 * state. Tapping a row whose permission is not granted launches the system request through the
 * registered launcher. Its result callback rebinds all rows, so each icon is recomputed from a
 * fresh grant check; no grant state is kept between binds.
 */
package com.taltator.flitrack.vts.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityPermissionBinding
import app.ui.binding.PermissionListBinding
import base.BaseActivity
import com.taltator.crystalgps.vts.R

/** The permissions that the app's manifest asks for, each with its state; a tap asks for one not granted. */
class PermissionActivity : BaseActivity<ActivityPermissionBinding>(ActivityPermissionBinding::inflate) {

    /**
     * Read lazily on first bind; requestedPermissions is null when the manifest asks for none,
     * which gives an empty list.
     */
    private val permissions: Array<String> by lazy {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: arrayOf()
    }

    /**
     * Registered while the activity is constructed, as the AndroidX result API requires before it
     * is started; the granted flag is ignored because rebinding rereads each state.
     */
    private val request = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        binding.permissionList.adapter?.notifyDataSetChanged()
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /** The name and the description of a permission that the manifest asks for. */
    private fun texts(permission: String) = when (permission) {
        Manifest.permission.INTERNET -> R.string.permission_internet to R.string.permission_internet_detail
        Manifest.permission.ACCESS_NETWORK_STATE -> R.string.permission_network to R.string.permission_network_detail
        Manifest.permission.ACCESS_FINE_LOCATION -> R.string.permission_location to R.string.permission_location_detail
        Manifest.permission.CALL_PHONE -> R.string.permission_call to R.string.permission_application
        else -> null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        setTitle(R.string.permissions)
        binding.permissionList.layoutManager = LinearLayoutManager(this)
        binding.permissionList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = permissions.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(PermissionListBinding.inflate(layoutInflater, parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val permission = permissions[position]
                val row = PermissionListBinding.bind(holder.itemView)
                val texts = texts(permission)
                // Permissions without texts show their last dotted segment, so
                // android.permission.CAMERA appears as CAMERA, and they get no description.
                row.tvPermissionName.text = texts?.let { getString(it.first) } ?: permission.substringAfterLast('.')
                row.tvPermissionDescription.text = texts?.let { getString(it.second) }
                row.ivPermission.setColorFilter(
                    ContextCompat.getColor(this@PermissionActivity, if (isGranted(permission)) R.color.green else R.color.red)
                )
                // A tap on a granted row does nothing.
                holder.itemView.setOnClickListener { if (!isGranted(permission)) request.launch(permission) }
            }
        }
    }
}
