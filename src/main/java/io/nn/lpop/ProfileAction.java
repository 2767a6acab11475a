package io.nn.lpop;

public interface ProfileAction {
    Object apply(ProfileRequest ctx, RequestContext next);
}
