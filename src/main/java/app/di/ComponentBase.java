/*
 * Abstract type that collects the fragment-level contracts: one injector interface per screen
 * fragment (info, species list, login, trips, map, summary, profile, settings, protect tabs,
 * alerts, ecosystem, chat, SOS, conversations, sync, trip list and more), Hilt's fragment
 * view-model entry point and the FragmentComponent marker. Because ComponentBundle.build returns
 * the app-wide component as the FragmentComponent, any injector interface added here must also be
 * met by that object, or fragment injection through the bundle will not find the matching method.
 */
package app.di;

import alert.AlertListFragmentInjector;
import alert.CreateAlertFragmentInjector;

import chat.ChatObservationFragmentInjector;

import conversation.ConversationListFragmentInjector;

import debug.MessageDebugFragmentInjector;

import detail.DetailFragmentInjector;

import ecosystem.EcosystemFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.internal.GeneratedComponent;

import info.InfoFragmentInjector;
import info.SpecieListFragmentInjector;

import login.LoginFragmentInjector;

import map.MapFragmentInjector;

import mytrip.MyTripFragmentInjector;

import profile.ProfileFragmentInjector;

import protect.ProtectFragmentInjector;
import protect.ProtectTabsFragmentInjector;

import rockstar.RockstarConnectFragmentInjector;

import seca.SecaSyncFragmentInjector;

import setting.SettingFragmentInjector;

import shared.Screens;

import summary.SummaryFragmentInjector;

import talverel.TalveRelFragmentInjector;

import triplist.TripListFragmentInjector;

public abstract class ComponentBase implements InfoFragmentInjector, SpecieListFragmentInjector, LoginFragmentInjector,
        MyTripFragmentInjector, DetailFragmentInjector, MapFragmentInjector, SummaryFragmentInjector,
        ProfileFragmentInjector, MessageDebugFragmentInjector, RockstarConnectFragmentInjector,
        SettingFragmentInjector, TalveRelFragmentInjector, ProtectFragmentInjector, ProtectTabsFragmentInjector,
        AlertListFragmentInjector, CreateAlertFragmentInjector, EcosystemFragmentInjector,
        ChatObservationFragmentInjector, Screens.SosFragmentInjector, ConversationListFragmentInjector,
        SecaSyncFragmentInjector, TripListFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
        FragmentComponent {}
