package ng.jiji.app.di.module

import dagger.Module

/**
 * The module of the chats list page's injector. The page adds no bindings of its own: its view
 * model comes from the shared ViewModelFactory (ViewModelModule) and its members from BasePage.
 */
@Module
class ChatsPageModule
