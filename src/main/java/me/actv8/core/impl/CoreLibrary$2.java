package me.actv8.core.impl;

import android.content.Context;
import android.location.LocationManager;

import me.actv8.core.classes.User;
import me.actv8.core.util.Actv8Activity;
import me.actv8.core.util.CLog;

class CoreLibrary$2
  implements User.LocationInterface
{
  LocationManager locationManager;
  final Context context;
  final CoreLibrary this$0;
  
  CoreLibrary$2(CoreLibrary outer, Context context)
  {
    this.this$0 = outer;
    this.context = context;
    this.locationManager = ((LocationManager)this.context.getSystemService(ModuleFactory$CoreLibrary$15.shutdown("")));
  }
  
  @Override
  public double getLatitude()
  {
    return this.this$0.location.getLatitude();
  }
  
  @Override
  public Object getLocation()
  {
    return this.this$0.location;
  }
  
  @Override
  public double getLongitude()
  {
    return this.this$0.location.getLongitude();
  }
  
  @Override
  public void refreshLocation()
  {
    try
    {
      if (this.context != null) {
        this.this$0.location = ((Actv8Activity)this.context).returnLocation();
      }
    }
    catch (Exception e) {}
    if (this.locationManager != null)
    {
      this.this$0.location = this.locationManager.getLastKnownLocation(ModuleFactory$CoreLibrary$15.shutdown(""));
      if (this.this$0.location == null)
      {
        CLog.w(ModuleFactory$CoreLibrary$15.shutdown(""), ModuleFactory$CoreLibrary$15.shutdown(""));
        this.this$0.location = this.locationManager.getLastKnownLocation(ModuleFactory$CoreLibrary$15.shutdown(""));
      }
    }
  }
}
