package io.nn.lpop;

/** The client a TaskResultCallback is made for. */
interface RemoteApi {
}
