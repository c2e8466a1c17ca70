package me.actv8.core.impl;

import android.content.Context;
import android.content.SharedPreferences;

import me.actv8.core.classes.User;

class CoreLibrary$1
  implements User.UserDataInterface
{
  final Context context;
  final CoreLibrary this$0;

  CoreLibrary$1(CoreLibrary outer, Context context)
  {
    this.this$0 = outer;
    this.context = context;
  }
  
  @Override
  public void retrieveUser(User user)
  {
    if (this.context == null) {
      return;
    }
    SharedPreferences settings = this.context.getSharedPreferences(ModuleFactory$CoreLibrary$15.shutdown(""), 0);
    user.secr_key = settings.getString(ModuleFactory$CoreLibrary$15.shutdown(""), null);
    user.sessionToken = settings.getString(ModuleFactory$CoreLibrary$15.shutdown(""), ModuleFactory$CoreLibrary$15.shutdown(""));
    String loginMethod = settings.getString(ModuleFactory$CoreLibrary$15.shutdown(""), User.LoginType.EMAILLOGIN.name());
    if (loginMethod == null) {
      user.loginType = User.LoginType.EMAILLOGIN;
    }
    else
    {
      try
      {
        user.loginType = User.LoginType.valueOf(loginMethod);
      }
      catch (Exception e)
      {
        user.loginType = User.LoginType.EMAILLOGIN;
      }
    }
  }
  
  @Override
  public void saveUser(User user)
  {
    if (this.context == null) {
      return;
    }
    SharedPreferences settings = this.context.getSharedPreferences(ModuleFactory$CoreLibrary$15.shutdown(""), 0);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(ModuleFactory$CoreLibrary$15.shutdown(""), user.getSecrKey());
    editor.putString(ModuleFactory$CoreLibrary$15.shutdown(""), user.getSessionToken());
    editor.putString(ModuleFactory$CoreLibrary$15.shutdown(""), user.getLoginType() + "");
    editor.commit();
  }
}
