-- The chat server of runs and tests: Debian's prosody on localhost (stubserver.Prosody fills in
-- the @ fields: its directory, port and user). TLS is required, as the app's ChatService asks.
prosody_user = "@user"
prosody_group = "@group"
run_as_root = true
data_path = "@dir/data"
pidfile = "@dir/prosody.pid"
log = { info = "@dir/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { @port }
c2s_require_encryption = true
authentication = "internal_hashed"
certificates = "@dir"
ssl = { key = "@dir/localhost.key"; certificate = "@dir/localhost.crt" }
modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping"; "vcard_legacy"; "offline"; "private"; "carbons"; "posix" }
modules_disabled = { "s2s" }
VirtualHost "localhost"
-- the app's service accounts (spam reports, support)
VirtualHost "service.example"
VirtualHost "chat.example"
VirtualHost "xmpp.example"
